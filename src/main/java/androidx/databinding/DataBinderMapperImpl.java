package androidx.databinding;

/**
 * The mapper DataBindingUtil creates: the app's own mapper, which brings in the mappers of the
 * modules it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * DataBindingUtil creates this mapper through its no-argument constructor from the same package,
   * so keep both.
   */
  DataBinderMapperImpl() {
    // This is the only mapper added by name here.
    addMapper(new com.weldelix.DataBinderMapperImpl());
  }
}

/*
 * Gathers the requests that legacy screens, dialogs and components send up to the hosting
 * activity, grouped into loading, navigation, search and contents, playback and profile calls.
 * Callers get the host by a safe cast to this type, as DialogValidate does, so when the host does
 * not implement it their calls are simply skipped. Results come back through the OnLoadActivity
 * listener slots that the activity holds, such as OnLoadActivityValidateCode for the e-mail code
 * check.
 */
package com.weldelix.event;

import android.os.Bundle;

import com.melvaria.tbxcore.model.content.Content;
import com.weldelix.expcore.model.unity.bootstrap.Profile;
import com.weldelix.model.CTAItem;
import com.weldelix.model.Entitlement;
import com.weldelix.utils.ContentFilter;

/**
 * Requests the legacy screens, dialogs and components make to the main activity.
 */
public interface OnLoadToActivity {

    //region Loading
    void launchDialog();

    void hideLoadingDialog();

    void hideKeyword();
    //endregion

    //region Navigation
    void redirectHome();

    void launchLastFragment();

    void launchValidate(String profileId);
    //endregion

    //region Search and contents
    void getContents(String query, Boolean reload);

    /**
     * Overload of the query form above, selected by its Integer type, its query parameters and
     * whether to keep the data already loaded.
     */
    void getContents(Integer type, String queryParams, Boolean keepData);

    void launchFilterDialog(Bundle data, ContentFilter filter);

    void loadContentsByParticipant(String value);

    void searchParticipant(String text);

    void loadItemComponent(String sectionId, String componentId, String name, boolean reload);

    void loadSeason(String contentId, String season);

    void loadClasification(String contentType);

    void updateFavoriteState(String contentId, Boolean state);
    //endregion

    //region Playback
    void openPlayer(Content content);

    void getEntitlements(CTAItem item);

    void getEntitlementsTrailer(CTAItem ctaItem, String network, String playerId);

    void launchEntitlement(Entitlement ie, Entitlement de, String network);
    //endregion

    //region Profiles
    void launchBackDialogProfile(String message);

    void launchAddProfileDialog();

    void launchEditProfileDialog(String profileId, boolean isAdmin);

    void launchPinSelector(String data);

    void openAvatarDialog(String from, String id);

    void openSelectProfileDialog();

    void selectProfile(Profile profile);

    void createProfile(Integer type, String name, String email, Boolean isAdmin, String pin, Integer rating, String avatarId);

    void updateAdminProfile(String profileId, String name, String email, String newPin, Integer rating, String avatarId);

    void deleteProfile(String data);

    void checkPin(String data, boolean validatePin);

    void checkPinAndSelectProfile(String name, String pin, Boolean checkPin);

    void recoverPin(String profileId);

    void checkValidateCode(String profile, String code);

    /**
     * DialogValidate calls this only with a code that is already trimmed and not blank; the
     * profile id is empty text when the dialog got no "profileId" argument.
     */
    void checkDialogValidateCode(String profile, String code);

    void reSendEmail(String value);

    /**
     * DialogValidate passes the same profile id here that it sends with the code, and calls this
     * whenever the resend text is tapped.
     */
    void reSendEmailDialog(String value);
    //endregion
}

#!/usr/bin/env bash
# Unpack AARs, put their classes on the classpath, compile resources with aapt v1,
# generate R.java for the app + every AAR package, package a resources apk, write
# Robolectric's build-system config.  Usage: build-res.sh <target-dir>
# AAR and R classes are kept in target/aar-classes (aar-test-classes for tests); each run lays them
# anew into target/classes and target/test-classes, so no class of an earlier compile stays there.
set -euo pipefail
shopt -s nullglob
T=$(realpath "${1:-target}")
B=$(pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
MANIFEST=$B/src/main/AndroidManifest.xml
APP_RES=$B/src/main/res
APP_ASSETS=$B/src/main/assets
GEN=$T/generated-sources/aapt
CLASSES=$T/aar-classes
TEST_CLASSES=$T/aar-test-classes
# a build folder from before aar-classes existed: unpack and run aapt again
[[ -d $CLASSES ]] || rm -f "$T"/aar/*/.unpacked "$T"/aar-test/*/.unpacked "$T/aapt.stamp"
mkdir -p "$T/aar" "$GEN" "$CLASSES" "$TEST_CLASSES/com/android/tools"
# lay the library classes anew into the compiler's output folders (hard links: fast)
fresh_classes() {
  rm -rf "$T/classes" "$T/test-classes"
  cp -al "$CLASSES" "$T/classes"
  cp -al "$TEST_CLASSES" "$T/test-classes"
}

app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
res_args=(-S "$APP_RES")
pkgs=()
IFS=: read -r -a aars < "$T/aar-classpath.txt" || true  # file has no trailing newline
for aar in "${aars[@]}"; do
  [[ "$aar" == *.aar ]] || continue
  name=$(basename "$aar" .aar)
  d=$T/aar/$name
  if [[ ! -f $d/.unpacked ]]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    # classes of the AAR (and any bundled libs/*.jar) -> target/classes
    for j in "$d/classes.jar" "$d"/libs/*.jar; do [[ -f $j ]] || continue
      unzip -q -o "$j" -d "$CLASSES"
    done
    [[ -d $d/res ]] && python3 "$B/scripts/fix-res.py" "$d/res"
    touch "$d/.unpacked"
  fi
  if [[ -d $d/res ]] && [[ -n $(ls -A "$d/res") ]]; then res_args+=(-S "$d/res"); fi
  # an AAR whose code references R (non-empty R.txt or own res) needs its own R class
  if [[ -s $d/R.txt || -d $d/res ]]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [[ -n $p && $p != "$app_pkg" ]] && pkgs+=("$p")
  fi
done
# test-scoped AARs (e.g. androidx.test:monitor needed by Robolectric): classes only -> target/test-classes
IFS=: read -r -a taars < "$T/aar-test-classpath.txt" || true
for aar in "${taars[@]}"; do
  [[ "$aar" == *.aar ]] || continue
  [[ " ${aars[*]} " == *" $aar "* ]] && continue
  d=$T/aar-test/$(basename "$aar" .aar)
  if [[ ! -f $d/.unpacked ]]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do unzip -q -o "$j" -d "$TEST_CLASSES"; done
    touch "$d/.unpacked"
  fi
done

# the project's own library packages read their R classes too
pkgs+=(com.weldelix.expcore com.melvaria.tbxcore com.melvaria.tbxplayer)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
asset_args=(); [[ -d $APP_ASSETS ]] && asset_args=(-A "$APP_ASSETS")

# framework-res.apk is API 29. Newer AARs reference newer framework resources (androidx.core >= 1.7:
# android:lStar, API 31; material >= 1.6: @android:color/system_*). android-stub.py builds a stub
# "android" package with just those, at their real ids from android-all; aapt links it as a 2nd -I.
inc_args=(-I "$FRAMEWORK")
AA=$(tr ':' '\n' < "$T/provided-classpath.txt" | grep '/android-all-' | head -1)
stub=$(python3 "$B/scripts/android-stub.py" "$T/android-stub" "$FRAMEWORK" "$AA" "${res_args[@]/#-S/}" | tail -1)
[[ -n $stub ]] && inc_args+=(-I "$stub")

# skip aapt when the manifest, resources, assets and AAR list are as at the last run
stamp=$( { cat "$T/aar-classpath.txt"; find "$MANIFEST" "$APP_RES" "$APP_ASSETS" -type f -printf '%p %T@ %s\n' 2>/dev/null | sort || true; } | md5sum | cut -d' ' -f1)
if [[ -f $T/aapt.stamp && $(cat "$T/aapt.stamp") == "$stamp" && -f $T/resources.ap_ ]]; then
  echo "aapt: resources unchanged"; fresh_classes; exit 0
fi
rm -f "$T/aapt.stamp"
rm -rf "$GEN"; mkdir -p "$GEN"
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${inc_args[@]}" "${res_args[@]}" "${asset_args[@]}" \
  -J "$GEN" --extra-packages "$extra" \
  -F "$T/resources.ap_" 2> >(grep -v -e 'is beyond type entryCount' -e 'entry count inconsistent' -e 'is larger than entry count' -e 'Package not found for resource' >&2)
{ set +x; } 2>/dev/null
# R classes are self-contained: compile them straight into target/classes so
# kotlinc/javac see classes instead of ~N copies of a large R.java
find "$GEN" -name R.java > "$T/r-sources.txt"
javac -nowarn -encoding UTF-8 --release 17 -d "$CLASSES" @"$T/r-sources.txt"

cat > "$TEST_CLASSES/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_merged_assets=$APP_ASSETS
android_custom_package=$app_pkg
PROPS
fresh_classes
echo "$stamp" > "$T/aapt.stamp"
echo "aapt: $(( ${#res_args[@]} / 2 )) res dirs, $(wc -l < "$T/r-sources.txt") R classes"

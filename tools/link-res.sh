#!/usr/bin/env bash
# Links src/main/res with the support libraries' res by Debian's aapt (packages aapt and
# android-framework-res): R.java for the app and each library package, and the resources APK that
# Robolectric loads. The AARs (copied by maven-dependency-plugin into target/aars) are unpacked;
# their classes go beside the app's classes, androidx.test's (Robolectric's) beside the tests'.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
gen=$t/generated-sources/r
mkdir -p "$gen" $t/classes $t/test-classes/com/android/tools
res=()
pkgs=()
for file in $t/aars/*.aar; do
  aar=${file%.aar}
  unzip -qo "$file" -d "$aar"
  out=$t/classes
  [[ $aar == */androidx.test.* ]] && out=$t/test-classes
  # exit 11: a classes.jar with nothing but META-INF
  [ -f "$aar/classes.jar" ] && { unzip -qo "$aar/classes.jar" -d $out -x 'META-INF/*' 2>/dev/null || (($? == 11)); }
  [ -d "$aar/res" ] && res+=(-S "$aar/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" --extra-packages "$extra" \
  -F $t/resources.ap_
# The first commit's com/calrivio/teacher/Manifest.java is the one compiled.
rm -f "$gen/com/calrivio/teacher/Manifest.java"
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.calrivio.teacher
PROPS

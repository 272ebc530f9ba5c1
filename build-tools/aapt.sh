#!/bin/bash
# Makes R.java (for the app and every library package) and the resource APK with Debian's aapt,
# from src/main/res, the AARs' res/ and the manifest; then writes the test_config.properties
# through which Robolectric finds them.
set -e
root="$1"; target="$2"; packages="$3"
gen="$target/generated-sources/r"
rm -rf "$gen"; mkdir -p "$gen" "$target/test-config/com/android/tools"
args=(); extra=""
while read -r pkg res; do
    args+=(-S "$res")
    extra="$extra${extra:+:}$pkg"
done < "$packages"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -J "$gen" -M "$root/src/main/AndroidManifest.xml" \
    -S "$root/src/main/res" "${args[@]}" -A "$root/src/main/assets" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" -F "$target/resources.ap_"
cat > "$target/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.calrinor.nl.mobile.payments
PROPS

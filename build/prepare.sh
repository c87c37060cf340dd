#!/usr/bin/env bash
# Unpacks the AARs that Maven resolved (their classes onto the class paths), links the app's and the AARs'
# resources with aapt v1, generates R for the library packages and tells Robolectric where the resources are.
# Usage (from the project root, run by Maven in generate-sources): bash build/prepare.sh <framework-res.apk>
set -euo pipefail
fw=$1
t=target
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
runtime=$(tr ':' '\n' < "$t/aars-runtime.txt")
tests=$(tr ':' '\n' < "$t/aars-test.txt" | grep -vxF -f <(printf '%s\n' "$runtime") || true)

unpack() { # aar, classes dir
    local dir="$t/aar/$(basename "$1" .aar)"
    [ -d "$dir" ] && return 0
    mkdir -p "$dir" && unzip -qo "$1" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    # aapt v1 reads no <id name="x"/> tags in values
    [ -d "$dir/res" ] && grep -rl '<id name=' "$dir/res" --include='*.xml' | xargs -r sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' || true
    return 0
}
for aar in $runtime; do unpack "$aar" "$t/classes"; done
for aar in $tests; do unpack "$aar" "$t/test-classes"; done

# The app's resources come first, so they win over the libraries'.
res=(-S src/main/res)
packages=()
for aar in $runtime; do
    dir="$t/aar/$(basename "$aar" .aar)"
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    # com.syrotia.android, com.support.library and androidx.recyclerview have hand-written R classes
    case "$pkg" in ""|com.syrotia.android|com.support.library|androidx.recyclerview) ;; *) packages+=("$pkg") ;; esac
done
rm -rf "$t/generated-sources/r" && mkdir -p "$t/generated-sources/r"
aapt package -f --no-crunch --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
    -I "$fw" -F "$t/resources.ap_" -m -J "$t/generated-sources/r" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
# the manifest's package (the application id) has no code of its own
rm -rf "$t/generated-sources/r/com/coloringbook"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.syrotia.android
PROPS

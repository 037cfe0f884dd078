#!/usr/bin/env bash
# Run by Maven (generate-sources): puts the AARs' classes on the class path and generates R with aapt.
# $1 is the build directory (target/).
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/aar/test-classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

# The compile-scope AARs go to the main classes, the others (Robolectric's) to aar/test-classes,
# which surefire adds to the class path.
overlays=()
packages=()
for aar in "$target"/aar/test/*.aar; do
    name=$(basename "$aar" .aar)
    out=$target/aar/test-classes
    [ -f "$target/aar/main/$name.aar" ] && out=$target/classes
    unzip -qo "$aar" classes.jar -d "$target/aar/$name" 2>/dev/null || continue
    unzip -qo "$target/aar/$name/classes.jar" -x 'META-INF/*' -d "$out"
    if [ "$out" = "$target/classes" ] && unzip -l "$aar" 'res/*' >/dev/null 2>&1; then
        unzip -qo "$aar" 'res/*' AndroidManifest.xml -d "$target/aar/$name"
        overlays+=(-S "$target/aar/$name/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$target/aar/$name/AndroidManifest.xml")")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
    -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${overlays[@]}" \
    -I "$framework" -J "$target/generated-sources/r" -F "$target/forecast.apk"

# Robolectric's binary resource mode finds the app's resources through this file.
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/forecast.apk
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.plugin.forecast
PROPS

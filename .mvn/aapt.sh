#!/usr/bin/env bash
# Run by Maven in generate-sources: unzips each AAR's classes into target/classes, then has
# Debian's aapt compile the app's resources over the AARs' ones into R (constant ids) and into
# target/mehndidesigns.ap_, which Robolectric loads.
set -euo pipefail
t=target
rm -rf $t/aar-x
mkdir -p $t/aar-x $t/classes $t/generated-sources/r
res=()
pkgs=()
for aar in $t/aar/*.aar; do
    d=$t/aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    if [ -f "$d/classes.jar" ]; then
        unzip -qo "$d/classes.jar" -d $t/classes -x 'META-INF/*'
    fi
    if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
        # aapt v1 rejects the <id name="x"/> shorthand.
        find "$d/res" -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $t/generated-sources/r -F $t/mehndidesigns.ap_

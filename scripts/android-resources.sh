#!/usr/bin/env bash
# Run by Maven in generate-sources. Unpacks the AARs that Maven copied to target/aar, compiles the app's
# resources with theirs through Debian's aapt into target/app.ap_ (read by Robolectric) and their R classes
# into target/generated-sources/r, and unpacks the AARs' classes into target/classes, which is on the class
# path of the compiler and of the tests (Maven puts no AAR on a class path).
# The committed R classes (the app's and androidx.recyclerview's) stand: aapt's copies of them are dropped.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/aar
gen=target/generated-sources/r
rm -rf "$gen" "$out/x"
mkdir -p "$gen" "$out/x" target/classes
res=()
pkgs=()
for aar in "$out"/*.aar; do
    dir="$out/x/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d target/classes -x "META-INF/*" 2>/dev/null || true; fi
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt package -f -m -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" --auto-add-overlay \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" -F target/app.ap_
rm -f "$gen/com/telsavia/digital_content_manager/R.java" "$gen/androidx/recyclerview/R.java"

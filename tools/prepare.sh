#!/usr/bin/env bash
# Unpacks the AARs onto the class path, links the app's resources with theirs (Debian's aapt),
# writes R for the app and for each AAR's package, and tells Robolectric where the result is.
set -euo pipefail
cd "$(dirname "$0")/.."
T="${1:-$PWD/target}"
U="$T/aars-unpacked"
rm -rf "$U" "$T/generated-sources/r"
mkdir -p "$U" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res=() pkgs=()
for aar in "$T"/aars/*.aar; do
  d="$U/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    # unzip says 1 for an empty jar and 11 when it holds no META-INF to leave out
    [ -f "$j" ] || continue
    rc=0; unzip -qq -o "$j" -x 'META-INF/*' -d "$T/classes" 2>/dev/null || rc=$?
    [ $rc = 0 ] || [ $rc = 1 ] || [ $rc = 11 ]
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 reads neither <id name=.../> nor framework attributes given a format, nor forward @id/ in layouts
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's/<id name="([^"]+)"\s*\/>/<item type="id" name="\1"\/>/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
app_res=() assets=()
[ -d src/main/res ] && app_res=(-S src/main/res)
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  "${app_res[@]}" "${res[@]}" "${assets[@]}" --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" -F "$T/resources.ap_"
echo "$(cat "$T/jars.txt"):$T/classes" > "$T/cp.txt"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.dormelin.weeye
P

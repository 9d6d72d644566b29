#!/bin/bash
# Runs in generate-sources, after maven-dependency-plugin copied the AARs to target/aar/{main,test}:
# AAR classes -> target/classes (test-only AARs -> target/test-classes); one aapt run over the app's
# and every AAR's res -> R for the app and each library package, and the resource apk; R compiled
# into target/classes; test_config.properties tells Robolectric where the apk and manifest are.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/android"

for aar in "$T"/aar/*/*.aar; do
  rm -rf "${aar%.aar}"; unzip -qo "$aar" -d "${aar%.aar}"
done

unpack_classes() {  # $1 = folder of unzipped AARs, $2 = destination
  for d in "$1"/*/; do
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$2"
    done
  done
  return 0
}
unpack_classes "$T/aar/main" "$T/classes"
[ -d "$T/aar/test" ] && unpack_classes "$T/aar/test" "$T/test-classes"

RES=()                           # the leftmost -S wins: test overrides, then the app, then the AARs
[ -d src/test/res ] && RES+=(-S src/test/res)
RES+=(-S src/main/res)
PKGS=()
for d in "$T"/aar/main/*/; do
  [ -d "${d}res" ] && RES+=(-S "${d}res")
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -1)")
done

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${RES[@]}" \
  -I "$FRAMEWORK" \
  --extra-packages "$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd:)" \
  -J "$T/generated-sources/r" \
  -F "$T/android/resources.ap_"

javac -nowarn --release 8 -d "$T/classes" $(find "$T/generated-sources/r" -name R.java)

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/android/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.obroto.amazingskins
PROPS

#!/usr/bin/env bash
# Called by the pom (generate-sources): unpacks the AARs that maven-dependency-plugin copied,
# merges their classes into the class directories, and runs Debian's aapt over the app's res and
# every AAR's res. Writes R.java for the app and each library package, the resource apk and the
# test_config.properties that Robolectric reads.
set -euo pipefail
T=$1
BASE=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

unpack() { # aar, class dir
  local d="$T/aar/$(basename "$1" .aar)"
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -q -o "$1" -d "$d"
    if [ -d "$d/res" ]; then
      # aapt1 does not read three aapt2-era forms
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
      find "$d/res" -path '*/values*' -name '*.xml' -exec perl -pi -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr $1#g; s#(<attr name="android:[^"]*") format="[^"]*"#$1#g' {} +
      find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
  fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$2"
  done
  return 0
}

S=(-S "$BASE/src/main/res" -S "$BASE/stubs/res")
PKGS=dev.affan
for a in "$T"/aars/*.aar; do
  unpack "$a" "$T/classes"
  d="$T/aar/$(basename "$a" .aar)"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    S+=(-S "$d/res")
    [ "$p" != com.vk.api.sdk ] && PKGS="$PKGS:$p"
  fi
done
for a in "$T"/test-aars/*.aar; do
  [ -f "$T/aars/$(basename "$a")" ] || unpack "$a" "$T/test-classes"
done

aapt package -f -m --auto-add-overlay --no-crunch -M "$BASE/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk "${S[@]}" \
  --custom-package com.dev.proguap --extra-packages "$PKGS" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.dev.proguap
EOF

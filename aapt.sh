#!/usr/bin/env bash
# Unpacks the AARs' classes into target/classes, gathers the assets (the fonts the code loads are copies of
# Debian's DejaVu Sans under the names the code gives) and links all resources with aapt into R.java and a resource apk.
set -euo pipefail
t=target
mkdir -p $t/classes $t/generated-sources/r $t/assets/fonts
[ -d src/main/assets ] && cp -r src/main/assets/. $t/assets/
for f in tahoma.ttf CenturyGothic.TTF IMPACT.TTF; do cp /usr/share/fonts/truetype/dejavu/DejaVuSans.ttf $t/assets/fonts/$f; done
res=(-S src/main/res) pk=()
for f in $t/aars/*.aar $t/aars-test/*.aar; do
  n=$(basename "$f" .aar); dir=$t/aar/$n; case $f in *aars-test*) dir=$t/aar-test/monitor;; esac
  mkdir -p "$dir" && unzip -qo "$f" -d "$dir"
done
for d in $t/aar/*/; do
  [ -f "$d/classes.jar" ] && (cd $t/classes && unzip -qo "../../$d/classes.jar" -x "META-INF/*" 2>/dev/null || true)
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && (cd $t/classes && unzip -qo "$OLDPWD/$j" -x "META-INF/*" 2>/dev/null || true); done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); [ -n "$p" ] && pk+=("$p")
done
extra=$(IFS=:; echo "${pk[*]}")
[ -d src/main/proto ] && protoc --proto_path=src/main/proto --java_out=$t/generated-sources/r src/main/proto/*.proto
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A $t/assets -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "$extra"
mkdir -p $t/test-classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\n' "$PWD/$t/resources.ap_" "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/assets" > $t/test-classes/com/android/tools/test_config.properties

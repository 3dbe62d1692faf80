#!/bin/bash
# Build step run by Maven (exec-maven-plugin, generate-sources): puts the code of each AAR that
# maven-dependency-plugin copied into target/aar on the class path (target/classes), then runs
# aapt to make R for the app, its own packages and every AAR's package, and writes the
# test_config.properties through which Robolectric reads those resources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/generated-test-resources/com/android/tools"
res=()
pkgs=(com.mellebex.commonui com.mellebex.commonservice com.mellebex.tsmservice
      com.mellebex.lorvitro.launcher com.mellebex.lorvitro.load com.mellebex.pay
      com.mellebex.payservice com.mellebex.trafficcardservice com.mellebex.blereadservice
      com.mellebex.nfcreadservice)
for aar in "$T"/aar/*.aar; do
  [ -e "$aar" ] || continue
  d="$T/aar-x/$(basename "$aar" .aar)"
  if [ ! -d "$d" ]; then
    mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] && { unzip -qo "$jar" -d "$T/classes" -x 'META-INF/*' >/dev/null 2>&1 || [ $? -eq 11 ]; }
    done
  fi
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/resources.ap_"
cat > "$T/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.mellebex.lorvitro
PROPS

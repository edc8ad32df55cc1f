#!/usr/bin/env bash
# Build step (generate-sources): unpacks the androidx AARs that Maven copied into target/aars,
# puts their classes on the class path, merges the assets and links all resources with aapt.
set -euo pipefail
target=$1 capacitor=$2
cd "$(dirname "$0")/.."
aars=$target/aars res=(-S src/main/res -S "$capacitor/res") packages=()
for scope in main test; do
  classes=$target/classes; [ $scope = test ] && classes=$target/test-classes
  mkdir -p "$classes"
  for aar in "$aars/$scope"/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes"
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"; done
    [ $scope = main ] || continue
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
    if [ -d "$dir/res" ]; then
      # aapt v1 takes ids only as <item type="id" .../>.
      find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=\("[^"]*"\)\/>/<item type="id" name=\1\/>/g' {} +
      res+=(-S "$dir/res")
    fi
  done
done
rm -rf "$target/assets" && mkdir -p "$target/assets" "$target/generated-sources/r"
cp -r src/main/assets/. "$capacitor/assets/." "$target/assets/"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -A "$target/assets" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" --custom-package com.getcapacitor.android \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"

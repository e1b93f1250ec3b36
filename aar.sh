# Unpacks the AARs that maven-dependency-plugin copied, puts their classes on the class path
# (compile-scope AARs into target/classes, test-only ones into target/test-classes) and runs
# aapt over the app's and the libraries' resources, writing R sources, target/res.ap_ and
# Robolectric's test_config.properties.
set -euo pipefail
T=${1:-target}
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar/x" "$T/generated-sources/r"
mkdir -p "$T/aar/x" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res=(-S src/main/res); pkgs=()
unpack() {  # $1 = aar file, $2 = class output dir
  local d="$T/aar/x/$(basename "$1" .aar)"
  unzip -qo "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$2"
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
}
for a in "$T"/aar/compile/*.aar; do [ -f "$a" ] && unpack "$a" "$T/classes"; done
for a in "$T"/aar/test/*.aar;    do [ -f "$a" ] && unpack "$a" "$T/test-classes"; done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets -I "$FW" \
  -J "$T/generated-sources/r" -F "$T/res.ap_" ${extra:+--extra-packages "$extra"}
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$(realpath "$T/res.ap_")
android_merged_manifest=$(realpath src/main/AndroidManifest.xml)
android_custom_package=com.sysatia.treecollage
P

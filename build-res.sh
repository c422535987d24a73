#!/usr/bin/env bash
# Android glue for a plain Maven build; run by maven-antrun-plugin in generate-sources.
#  - installs aapt + android-framework-res (+unzip) from Debian if missing
#  - unpacks the AARs listed by dependency:build-classpath in target/aar-main.txt / target/aar-test.txt
#  - main AARs: classes.jar + libs/*.jar unzipped into target/classes
#  - test AARs (androidx.test:monitor, ...): classes unzipped into target/test-classes
#  - aapt: app res + main AAR res -> target/resources.ap_ and R.java for the app + every AAR package
#  - target/test-classes/com/android/tools/test_config.properties for Robolectric (binary resources)
#  - target/staged-src: src/main/java less the files named in build-excluded.txt (the one list of
#    files kept out of the build)
set -euo pipefail

BASEDIR=$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)
T=${TARGET_DIR:-$BASEDIR/target}
MANIFEST=${ANDROID_MANIFEST:-$BASEDIR/src/main/AndroidManifest.xml}
APP_RES=${APP_RES:-$BASEDIR/src/main/res}
APP_ASSETS=${APP_ASSETS:-$BASEDIR/src/main/assets}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

need=()
command -v aapt  >/dev/null 2>&1 || need+=(aapt)
[ -f "$FRAMEWORK" ]                || need+=(android-framework-res)
command -v unzip >/dev/null 2>&1 || need+=(unzip)
if [ ${#need[@]} -gt 0 ]; then
  echo "build-res.sh: installing ${need[*]}"
  SUDO=; [ "$(id -u)" = 0 ] || SUDO=sudo
  $SUDO apt-get update -qq
  DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -qq "${need[@]}" >/dev/null
fi

AARS=$T/aars; GEN=$T/generated-sources/aapt

# ---- sources: src/main/java less the excluded files ---------------------------------------
STAGED=$T/staged-src
rm -rf "$STAGED"; mkdir -p "$STAGED"
cp -r "$BASEDIR/src/main/java/." "$STAGED/"
if [ -f "$BASEDIR/build-excluded.txt" ]; then
  grep -v '^\s*#' "$BASEDIR/build-excluded.txt" | grep -v '^\s*$' | while read -r f; do rm -f "$STAGED/$f"; done
fi
mkdir -p "$AARS" "$T/test-classes"
APP_PACKAGE=${APP_PACKAGE:-$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)}

# unpack one AAR (once) into target/aars/<file name>; print its directory
unpack() {
  local aar=$1 d=$AARS/$(basename "$1" .aar)
  if [ ! -f "$d/.unpacked" ] || [ "$aar" -nt "$d/.unpacked" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    # aapt (v1) rejects a format on a framework attr inside <declare-styleable>
    # (constraintlayout 2.x: <attr format="float" name="android:alpha"/>): drop the format
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
        -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' {} +
    fi
    touch "$d/.unpacked"
  fi
  echo "$d"
}
aar_list() { [ -s "$1" ] && tr ':' '\n' < "$1" | grep -v '^$' || true; }

# ---- main AARs: classes jar + resources -------------------------------------------------
res_args=()
[ -d "$APP_RES" ] && res_args+=(-S "$APP_RES")          # first -S wins: app before libraries
pkgs=(); dirs=()
while read -r aar; do
  [ -f "$aar" ] || continue
  d=$(unpack "$aar"); dirs+=("$d")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" 2>/dev/null | head -1)
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] && [[ " ${pkgs[*]-} " != *" $pkg "* ]]; then pkgs+=("$pkg"); fi
done < <(aar_list "$T/aar-main.txt")

# classes of main AARs go straight into target/classes (always on every class path of the build)
mkdir -p "$T/classes"
for d in "${dirs[@]}"; do
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes" -x 'META-INF/MANIFEST.MF' 'module-info.class' 2>/dev/null || true; fi
  done
done
echo "build-res.sh: ${#dirs[@]} main AARs, ${#pkgs[@]} library R packages"

# ---- test-only AARs: classes into target/test-classes -----------------------------------
while read -r aar; do
  [ -f "$aar" ] || continue
  d=$(unpack "$aar")
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$T/test-classes" -x 'META-INF/MANIFEST.MF' 'module-info.class' 2>/dev/null || true; fi
  done
done < <(aar_list "$T/aar-test.txt")

# ---- aapt: R.java + compiled resources ---------------------------------------------------
extra=()
[ -n "${EXTRA_R_PACKAGES:-}" ] && pkgs+=($(echo "$EXTRA_R_PACKAGES" | tr ':' ' '))
[ ${#pkgs[@]} -gt 0 ] && extra=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")
assets=()
[ -d "$APP_ASSETS" ] && assets=(-A "$APP_ASSETS")
rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J "$GEN" "${extra[@]}" \
  -F "$T/resources.ap_"

# ---- Robolectric build-system API (read by RobolectricTestRunner / DefaultManifestFactory) -
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PACKAGE
EOF

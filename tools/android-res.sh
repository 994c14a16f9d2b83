#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin
# copied the AARs to target/aar (main) and target/aar-test (test scope).
#  1. unzips each AAR; puts its classes.jar (and libs/*.jar) classes into
#     target/classes (main AARs) or target/test-classes (test AARs)
#  2. runs Debian's aapt (v1) on src/main/res + the AARs' res/ against API 29's
#     framework-res.apk: R.java for the app package and every AAR package
#     (target/generated-sources/r) and the resource APK (target/android/resources.ap_)
#  3. writes com/android/tools/test_config.properties for Robolectric (binary resources)
set -euo pipefail
cd "$(dirname "$0")/.."
ROOT=$PWD
T=$ROOT/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
MANIFEST=$ROOT/src/main/AndroidManifest.xml

if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  echo "ERROR: needs Debian's aapt and $FRAMEWORK: apt-get install -y aapt android-framework-res" >&2
  exit 1
fi

unpack() { # $1 = dir of *.aar, $2 = class output dir
  local aar name dir
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$1/$name
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
      rm -rf "$dir"
      # (unzip exits 11 and complains when an AAR lacks one of the names, e.g. libs/ or R.txt)
      unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' 'R.txt' -d "$dir" 2>/dev/null \
        || [ -f "$dir/AndroidManifest.xml" ]
      touch "$dir"
    fi
    if [ ! -f "$2/.unpacked-$name" ] || [ "$aar" -nt "$2/.unpacked-$name" ]; then
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
      done
      touch "$2/.unpacked-$name"
    fi
  done
}
unpack "$T/aar" "$T/classes"
unpack "$T/aar-test" "$T/test-classes"
# Jetifier's job under Gradle: Mosby's MvpActivity extends the support AppCompatActivity, whose
# screen layouts (androidx's here) hold androidx views; the names have the same length
MVP=$T/classes/com/hannesdorfmann/mosby3/mvp/MvpActivity.class
if grep -q android/support/v7/app/AppCompatActivity "$MVP"; then
  perl -0777 -pi -e 's#android/support/v7/app/AppCompatActivity#androidx/appcompat/app/AppCompatActivity#g' "$MVP"
fi

# res dirs: the app's first (aapt takes the first definition it finds), then each AAR's;
# an R class for the package of every AAR that has resources (its R.txt is not empty)
RES_ARGS=(-S "$ROOT/src/main/res")
PACKAGES=()
for dir in "$T"/aar/*/; do
  dir=${dir%/}
  if [ -s "$dir/R.txt" ] || [ -d "$dir/res" ]; then
    # old support-library AARs (Jetifier's job under Gradle): their res/ clash with
    # androidx.core's, so they get only their R class, filled from androidx's resources
    case $(basename "$dir") in
      com.android.support.*) ;;
      *) if [ -d "$dir/res" ]; then RES_ARGS+=(-S "$dir/res"); fi ;;
    esac
    PACKAGES+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
APP_PACKAGE=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
# the project's own modules read R under their own packages: same ids as the app's R
PACKAGES+=(no.dravanor.loyaltyapp.components.identity no.dravanor.loyaltyapp.components.rewards
  no.dravanor.loyaltyapp.components.shops lib.loyalty.app.modules.openinghours loyalty.app.sdk.components.offers)

# nothing to do when no resource, manifest or AAR changed since the last run
STAMP=$T/android/resources.ap_
if [ -f "$STAMP" ] && [ -z "$(find "$ROOT/src/main/res" "$ROOT/src/main/assets" "$MANIFEST" "$T/aar" -newer "$STAMP" -print -quit 2>/dev/null)" ]; then
  echo "android-res: resources unchanged"
else
rm -rf "$T/generated-sources/r"
mkdir -p "$T/generated-sources/r" "$T/android"
ASSETS=()
if [ -d "$ROOT/src/main/assets" ]; then ASSETS=(-A "$ROOT/src/main/assets"); fi
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${PACKAGES[*]}")" \
  -F "$T/android/resources.ap_"

# R classes are compiled here once (tens of MB of source): Kotlin and javac read them from target/classes
find "$T/generated-sources/r" -name R.java > "$T/android/r-sources.txt"
javac -nowarn -encoding UTF-8 --release 17 -d "$T/classes" @"$T/android/r-sources.txt" || { rm -f "$STAMP"; exit 1; }
fi

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$T/android/resources.ap_
android_custom_package=$APP_PACKAGE
EOF
echo "android-res: R for $APP_PACKAGE + ${#PACKAGES[@]} library packages, $T/android/resources.ap_"

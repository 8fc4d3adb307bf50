#!/bin/sh
# Unpack AARs (classes -> target/classes or target/test-classes), compile app + AAR res
# with aapt into target/resources.ap_ + R.java for every AAR package, and point Robolectric at it.
set -e
T=target; FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar/x $T/generated-sources $T/classes $T/maven-status   # always a full, consistent recompile
mkdir -p $T/aar/x $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
RES="-S src/main/res"; PKGS=""
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for aar in $T/aar/$scope/*.aar; do
    [ -f "$aar" ] || continue
    d=$T/aar/x/$(basename $aar .aar)
    unzip -q -o $aar -d $d
    for j in $d/classes.jar $d/libs/*.jar; do
      [ -f $j ] && unzip -q -o $j -d $out
    done
    if [ $scope = main ]; then
      [ -d $d/res ] && RES="$RES -S $d/res"
      PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
    fi
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $RES -A src/main/assets \
  -I $FW -J $T/generated-sources/r --extra-packages ${PKGS#:} -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.alnorio.CollageFlowerEditor
P

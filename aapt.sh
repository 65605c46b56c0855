#!/bin/bash
# Build step run by Maven: puts the unpacked AARs' classes on the class paths, makes R for the app and
# every AAR package with Debian's aapt, and the resource package that Robolectric reads.
set -e
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
for aar in $t/aar/*.aar; do
    a=${aar%.aar}
    unzip -qo $aar -d $a
    case $a in *monitor*|*espresso*) out=$t/test-classes ;; *) out=$t/classes ;; esac
    unzip -qo $a/classes.jar -d $out
done
res=(-S src/main/res)
for r in $t/aar/*/res; do res+=(-S "$r"); done
packages=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $t/aar/*/AndroidManifest.xml | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
    --extra-packages "$packages" -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<END
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.valrevik.jattstatus
END

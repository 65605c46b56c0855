#!/bin/bash
# Build step run by Maven: puts the unpacked AARs' classes on the class paths, makes R for the app and
# every AAR package with Debian's aapt, and the resource package that Robolectric reads.
set -e
build_dir=target
mkdir -p $build_dir/classes $build_dir/test-classes/com/android/tools $build_dir/generated-sources/r
for aar in $build_dir/aar/*.aar; do
    unpacked=${aar%.aar}
    unzip -qo $aar -d $unpacked
    case $unpacked in *monitor*|*espresso*) out=$build_dir/test-classes ;; *) out=$build_dir/classes ;; esac
    unzip -qo $unpacked/classes.jar -d $out
done
res=(-S src/main/res)
for r in $build_dir/aar/*/res; do res+=(-S "$r"); done
packages=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $build_dir/aar/*/AndroidManifest.xml | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J $build_dir/generated-sources/r \
    --extra-packages "$packages" -F $build_dir/resources.ap_
cat > $build_dir/test-classes/com/android/tools/test_config.properties <<END
android_resource_apk=$PWD/$build_dir/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.valrevik.jattstatus
END

#!/bin/bash
# Unpacks the AARs' classes into target/classes, links the app's and the AARs' resources with aapt
# into R (one class per R package) and target/resources.ap_, makes ButterKnife's R2 from R, and
# writes the config that tells Robolectric where the resources and the manifest are.
set -e
t=target
mkdir -p $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
S=(-S src/main/res)
for a in $t/aar/*.aar; do
    d=$t/aar/$(basename $a .aar)
    [ -d $d ] || unzip -qo $a -d $d
    [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $t/classes -x 'META-INF/*' > /dev/null 2>&1
    [ -d $d/res ] && S+=(-S $d/res)
done
app=com.draveno.common:com.draveno.main:com.draveno.detail:com.draveno.homework:com.draveno.shop:com.draveno.inside
pk=$(for m in $t/aar/*/AndroidManifest.xml; do sed -n 's/.*package="\([^"]*\)".*/\1/p' $m; done | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${S[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "$app:$pk"
for m in main shop homework detail; do
    r=$t/generated-sources/r/com/draveno/$m
    sed 's/\bclass R\b/class R2/' $r/R.java > $r/R2.java
done
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.draveno.education
P

#!/bin/bash
# Runs in generate-sources: unpacks the AARs' classes, builds the resources and R with Debian's aapt,
# and copies src/main/java, less the files named in build/left-out.txt, to target/included-sources.
set -e
T=target; mkdir -p $T/assets $T/aarx $T/aar-classes $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
S=""; P=""
for a in $T/aar/*.aar; do n=$(basename $a .aar)
  if [ ! -d $T/aarx/$n ]; then mkdir -p $T/aarx/$n; unzip -q -o $a -d $T/aarx/$n
    [ -f $T/aarx/$n/classes.jar ] && unzip -q -o $T/aarx/$n/classes.jar -d $T/aar-classes -x 'META-INF/*'; fi
  if [ -d $T/aarx/$n/res ] && [ -n "$(ls $T/aarx/$n/res)" ]; then S="$S -S $T/aarx/$n/res"; P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $T/aarx/$n/AndroidManifest.xml | head -1)"; fi
done
# the tree holds its own com.getbase FloatingActionsMenu (MSFloatingActionsMenu needs its members): the AAR's copy goes
rm -f $T/aar-classes/com/getbase/floatingactionbutton/FloatingActionsMenu*.class
cp -r $T/aar-classes/. $T/classes/
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets -A $T/assets $S \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages ${P#:}
cat > $T/test-classes/com/android/tools/test_config.properties <<EOP
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.fenlerel.filemao
EOP
rm -rf $T/included-sources; mkdir -p $T/included-sources
grep -v '^#' build/left-out.txt | sed 's|^src/main/java/||' > $T/left-out.rel || true
tar -C src/main/java -cf - --exclude-from=$T/left-out.rel . | tar -C $T/included-sources -xf -

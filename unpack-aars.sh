# Unpacks the AAR libraries onto the class path and makes R and res.apk with aapt.
set -e
cd target
rm -rf x r classes kapt generated-sources; S=
for a in aar/*.aar; do
  d=x/$(basename $a .aar); mkdir -p $d; unzip -qo $a -d $d
  [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d classes
  [ ! -d $d/res ] || S="$S -S $d/res"
done
sed -i -e 's/<id /<item type="id" /g' -e '/android:lStar/d' x/*/res/values*/*.xml
P=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' x/*/AndroidManifest.xml | sort -u | paste -sd:)
mkdir -p r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $S -A ../src/main/assets \
  --custom-package com.calravel --extra-packages $P -I /usr/share/android-framework-res/framework-res.apk -J r -F res.apk
javac -nowarn -d classes $(find r -name R.java)

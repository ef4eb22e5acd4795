#!/usr/bin/env bash
# The Android build steps that Maven has no plugin for (run by pom.xml before compiling): fetches
# the AARs in android-libraries.txt, unpacks their classes onto the class path, and compiles the
# app's resources with the libraries' through Debian's aapt into the R classes and the resource
# package that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/android
list=tools/android-libraries.txt
if [ -f $out/done ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml $list "$0" -newer $out/done | head -1)" ]; then
  exit 0
fi
rm -rf $out target/generated-sources/r
mkdir -p $out/aar target/classes target/test-classes/com/android/tools target/generated-sources/r
{
  echo '<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>aars</artifactId><version>1</version><dependencies>'
  grep -v '^#' $list | while IFS=': ' read -r g a v scope; do
    echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
  done
  echo '</dependencies></project>'
} > $out/pom.xml
mvn -q -B -f $out/pom.xml dependency:copy-dependencies -DincludeTypes=aar -DoutputDirectory=files
resources=(-S src/main/res)
packages=nl.vallelix.vallelix
while IFS=': ' read -r g a v scope; do
  dir=$out/aar/$a
  unzip -qo $out/files/$a-$v.aar -d $dir
  classes=target/classes
  [ "$scope" = test ] && classes=target/test-classes
  for jar in $dir/classes.jar $dir/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $classes
  done
  [ -d $dir/res ] || continue
  # aapt v1 predates three forms the newer libraries use: <id name=.../>, format= on android:
  # attributes, and forward @id/ references.
  find $dir/res -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
  find $dir/res -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  resources+=(-S $dir/res)
  if [ -s $dir/R.txt ]; then
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $dir/AndroidManifest.xml)
  fi
done < <(grep -v '^#' $list)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${resources[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  --extra-packages $packages -F target/resources.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
android_custom_package=nl.vallelix.saksoff5th
PROPS
touch $out/done

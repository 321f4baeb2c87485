#!/usr/bin/env bash
# Makes R for the app's and the aars' packages and the resource APK that Robolectric reads,
# with Debian's aapt; puts each aar's classes on the class path (target/classes); builds the stand-in of the
# native library native-lib with gcc against the JDK's jni.h.
set -euo pipefail
base=$1; target=$2; jdk=$3
aars=$target/aars
res=$target/aar-res
gen=$target/generated-sources/r
fw=/usr/share/android-framework-res/framework-res.apk
app_packages=com.belvaro.moneybao:com.belvaro.base_lib:cn.zenrevik.lib:cn.zenrevik.jx:com.mivoto.sdk:com.prisatra.sdk.gamesdk:com.dalraria.gamelibrary:com.galnevel.xiaosdk:com.cmcm.cmgame

packages=$app_packages
sdirs=()
mkdir -p "$res" "$target/classes" "$target/test-classes" "$aars"
for aar in "$target"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  [ -d "$aars/$name" ] || unzip -qo "$aar" -d "$aars/$name"
done
for dir in "$aars"/*/; do
  name=$(basename "$dir")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  # the support library is there for its classes only; its resources are androidx core's again
  case $name in com.android.support.*) pkg=; rm -rf "$dir/res";; esac
  [ -n "$pkg" ] && packages=$packages:$pkg
  # aar classes on the class path; androidx.test's monitor only for the tests
  into=$target/classes
  [ "${name##*.}" = monitor ] && into=$target/test-classes
  if [ ! -e "$dir/.unzipped" ]; then
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$into"
    done
    touch "$dir/.unzipped"
  fi
  if [ -d "$dir/res" ]; then
    # three rewrites that Debian's aapt needs of the aars' resources
    if [ ! -d "$res/$name" ]; then
      cp -r "$dir/res" "$res/$name"
      find "$res/$name" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"( */>|></id>)#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
      find "$res/$name" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
    sdirs+=(-S "$res/$name")
  fi
done
rm -rf "$gen"; mkdir -p "$gen"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${sdirs[@]}" "${assets[@]}" -I "$fw" -J "$gen" \
  --extra-packages "$packages" -F "$target/resources.ap_"
# cn.zenrevik.jx.base.R stands in the source
rm -rf "$gen/cn/zenrevik/jx/base"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.bratalin.moneybao
PROPS
mkdir -p "$target/native"
gcc -shared -fPIC -I"$jdk/include" -I"$jdk/include/linux" -o "$target/native/libnative-lib.so" "$base/stubs/jni/native-lib.c"

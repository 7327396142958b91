#!/usr/bin/env bash
# Android steps of the Maven build (generate-sources): takes the libraries' classes and resources out of
# their AARs, links the resources with Debian's aapt into R.java and the .ap_ that Robolectric reads, and
# builds the tuner's native pitch library with gcc. Arguments: Maven's target folder, the JDK home.
set -euo pipefail
target=$1; jdk=$2; top=$(cd "$(dirname "$0")/.." && pwd); aars=$target/aars
packages=
libres=()
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  if [ ! -d "$dir" ]; then
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
    if [ -d "$dir/res" ]; then
      # forms that aapt2 writes and this aapt refuses
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's/<id name=/<item type="id" name=/g' -e 's/(<attr) format="[^"]*" (name="android:)/\1 \2/g' {} +
      find "$dir/res" -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
    fi
  fi
  [ -d "$dir/res" ] && libres+=(-S "$dir/res")
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  packages=${packages:+$packages:}$pkg
done
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools" "$target/native"
aapt package -f -m --auto-add-overlay -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" "${libres[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/app.ap_" --extra-packages "$packages"
# the assets go in with jar, since this aapt refuses their non-ASCII names
"$jdk/bin/jar" uf "$target/app.ap_" -C "$top/src/main" assets
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$target/app.ap_
android_merged_assets=$top/src/main/assets
android_custom_package=swljpji.top.zjxxxw
PROPS
gcc -O2 -shared -fPIC -I"$jdk/include" -I"$jdk/include/linux" -o "$target/native/libmpm.so" "$top/src/main/cpp/mpm.c" -lm

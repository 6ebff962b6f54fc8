#!/usr/bin/env bash
# Builds the MIDlet, starts the clip server stand-in (stubs/ClipServer.java) on 127.0.0.1:$PORT,
# and starts it in MicroEmulator's window. The stand-in stops when the emulator closes.
set -eu
cd "$(dirname "$0")"
PORT=${PORT:-8765}
PHONE=$PWD/target/home
mvn -q -B -DskipTests package dependency:build-classpath -Dmdep.outputFile=target/emulator.classpath \
	-DincludeArtifactIds=microemulator,microemu-jsr-75 -DincludeScope=test
mkdir -p "$PHONE/.microemulator/filesystem/c/videos"
CP=target/classes:$(cat target/emulator.classpath)
java -cp "$CP" ClipServer "$PORT" stubs/data &
SERVER=$!
trap 'kill $SERVER' EXIT
java -Duser.home="$PHONE" -Dfileconn.dir.videos=file:///c/videos/ \
	-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$PORT" -cp "$CP" org.microemu.app.Main \
	--impl org.microemu.cldc.file.FileSystem --device org/microemu/device/resizable/device.xml \
	--resizableDevice 240 320 --propertiesjad target/VideoPlayer.jad playerMidlet

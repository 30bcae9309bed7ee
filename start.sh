#!/usr/bin/env bash
# Builds every part and starts the game (the stand-in in stubs/) with all of them loaded.
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -DskipTests package
parts=$(sed -n 's:.*<module>\(.*\)</module>.*:\1/target/classes:p' pom.xml | grep -v '^stubs/' | paste -sd:)
exec java -Djava.awt.headless=true -javaagent:stubs/target/stubs-1.0.jar \
	-cp "stubs/target/stubs-1.0.jar:$parts:$(cat stubs/target/classpath.txt)" net.minecraft.client.main.Main

#!/usr/bin/env bash
# Builds and starts the backend stand-in (stubs/backend) on 127.0.0.1, port BACKEND_PORT (default 8765).
# Its console (the SMS codes it "sends") is also written to target/backend.log, where the tests read them.
set -eu
cd "$(dirname "$0")/../.."
mkdir -p target/backend
mvn -q -B dependency:build-classpath -DincludeArtifactIds=gson -Dmdep.outputFile=target/backend.cp
javac -nowarn -encoding UTF-8 -d target/backend -cp "$(cat target/backend.cp)" stubs/backend/*.java
java -Djava.awt.headless=true -cp "target/backend:$(cat target/backend.cp)" backend.BackendServer 2>&1 | tee target/backend.log

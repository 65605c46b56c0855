#!/usr/bin/env python3
"""Stand-in for the app's own server, which can't be had here (not the real one).

Answers the app's two calls from the JSON files beside this one, read again at each request, so a
person can edit them while it runs: GET /app_config -> app_config.json, GET /more_apps -> more_apps.json.
Start: python3 stubs/server/server.py [port]. The port defaults to 8089, where the app's base_url
setting (src/main/res/values/strings.xml) points."""
import http.server
import pathlib
import sys

FILES = {"/app_config": "app_config.json", "/more_apps": "more_apps.json"}
HERE = pathlib.Path(__file__).parent


class Handler(http.server.BaseHTTPRequestHandler):
    def do_GET(self):
        name = FILES.get(self.path.split("?")[0])
        if name is None:
            self.send_error(404)
            return
        body = (HERE / name).read_bytes()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8089
    server = http.server.ThreadingHTTPServer(("localhost", port), Handler)
    print(f"server stand-in listening on http://localhost:{port}/", flush=True)
    server.serve_forever()

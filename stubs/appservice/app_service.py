#!/usr/bin/env python3
# Stand-in for the maker's app service (app_service.php, called by PlayStoreActivity): answers the
# POST of appkey and device with the apps listed in apps.json beside this file, as a JSON array of
# AppInfo fields; an icon given as a file name becomes this server's address for that file.
# Usage: python3 app_service.py [port]  (port 0 or none: a free one; the first line printed is the port)
import json, os, sys
from http.server import HTTPServer, BaseHTTPRequestHandler

HERE = os.path.dirname(os.path.abspath(__file__))


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        self.rfile.read(int(self.headers.get("Content-Length", 0)))
        with open(os.path.join(HERE, "apps.json")) as f:
            apps = json.load(f)
        for app in apps:
            if "://" not in app["imageUrl"]:
                app["imageUrl"] = "http://%s/%s" % (self.headers["Host"], app["imageUrl"])
        self.answer(200, json.dumps(apps).encode(), "application/json")

    def do_GET(self):
        path = os.path.join(HERE, os.path.basename(self.path))
        if not self.path.endswith(".png") or not os.path.isfile(path):
            return self.answer(404, b"not found", "text/plain")
        with open(path, "rb") as f:
            self.answer(200, f.read(), "image/png")

    def answer(self, code, body, kind):
        self.send_response(code)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


server = HTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 0), Handler)
print(server.server_port, flush=True)
server.serve_forever()

-- Stand-in for the app's XMPP server (im.example:5222): the configuration of Debian's prosody.
-- stubs/start runs "prosody --config <absolute path of this file>" from the project root; accounts are made with
-- "prosodyctl --config <same path> register <chat id> im.example <password>". Data, log and certificate live in
-- target/stubs/ (stubs/start makes the self-signed certificate). mod_app_im.lua (this folder) adds what the app
-- expects of its server.
local out = prosody.paths.config .. "/../../target/stubs"

run_as_root = true
data_path = out .. "/prosody"
plugin_paths = { prosody.paths.config }
certificates = out
log = { { levels = { min = "info" }, to = "console" } }

interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
s2s_ports = { }
component_ports = { }
http_ports = { }
https_ports = { }

c2s_require_encryption = true
authentication = "internal_plain"
storage = "internal"
modules_enabled = { "roster", "saslauth", "tls", "disco", "ping", "offline", "app_im" }
modules_disabled = { "s2s" }

-- 新建房间时的缺省值：应用要看到成员的真实 JID
muc_room_default_public_jids = true

VirtualHost "im.example"
	ssl = { certificate = out .. "/im.crt", key = out .. "/im.key" }

Component "conference.im-server.example" "muc"
	modules_enabled = { "app_im" }

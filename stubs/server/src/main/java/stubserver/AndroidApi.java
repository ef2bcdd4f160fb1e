// Replacement for the app's backend (which can't be had): a small working server for tests and the start command.
package stubserver;

import static stubserver.Json.arr;
import static stubserver.Json.obj;
import static stubserver.Json.q;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/** /recharge/androidapi.asmx/...: login, balance and banners; plus the banner images. */
final class AndroidApi {
    private AndroidApi() {}

    static final String BASE = "/recharge/androidapi.asmx/";
    static final String INVALID_LOGIN = "Invalid Mobile Number or Pin";

    static void register() {
        StubServer.route(BASE + "authentication", AndroidApi::authentication);
        StubServer.route(BASE + "balance", AndroidApi::balance);
        StubServer.route(BASE + "mobilebannerlist", AndroidApi::bannerList);
        StubServer.route("/recharge/uploadimages/*", AndroidApi::image);
    }

    static Reply authentication(Request r) {
        State.User u = r.login();
        if (u == null) return Reply.json(obj("Status", q("False"), "Message", q(INVALID_LOGIN), "Data", "[]"));
        String user = obj("Type", q(u.type), "UserName", q(u.name), "Balance", q(State.money(u.balance)));
        return Reply.json(obj("Status", q("True"), "Message", q("Login Successfully"), "Data", arr(List.of(user))));
    }

    static Reply balance(Request r) {
        State.User u = r.login();
        if (u == null) return Reply.json(obj("Status", q("False"), "Message", q(INVALID_LOGIN), "Data", "{}"));
        return Reply.json(obj("Status", q("True"), "Message", q("Success"),
                "Data", obj("Balance", q(State.money(u.balance)))));
    }

    static Reply bannerList(Request r) {
        if (r.login() == null) return Reply.json(obj("Status", q("False"), "Message", q(INVALID_LOGIN), "Data", "[]"));
        List<String> items = new ArrayList<>();
        for (State.Banner b : State.banners()) {
            items.add(obj("Id", q(String.valueOf(b.id)), "BannerUrl", q(b.url),
                    "ImageName", q(b.image), "IsActive", q(String.valueOf(b.active))));
        }
        return Reply.json(obj("Status", q("True"), "Message", q("Success"), "Data", arr(items)));
    }

    /** A banner's image, drawn on the fly: 320x120 in a colour derived from the banner id. */
    static Reply image(Request r) throws IOException {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1);
        State.Banner b = State.bannerByImage(name);
        if (b == null) return Reply.notFound(r.path);
        int h = b.id * 0x9E3779B1; // spread the ids over the colour space
        return Reply.png(solidPng(320, 120, 0x40 | (h >>> 24), 0x40 | (h >>> 16) & 0xFF, 0x40 | (h >>> 8) & 0xFF));
    }

    /** A minimal PNG (8-bit RGB, no filtering) filled with one colour. */
    static byte[] solidPng(int width, int height, int red, int green, int blue) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            byte[] row = new byte[1 + 3 * width]; // filter byte 0, then RGB triples
            for (int x = 0; x < width; x++) {
                row[1 + 3 * x] = (byte) red;
                row[2 + 3 * x] = (byte) green;
                row[3 + 3 * x] = (byte) blue;
            }
            for (int y = 0; y < height; y++) z.write(row);
        }
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream ihdr = new DataOutputStream(header);
        ihdr.writeInt(width);
        ihdr.writeInt(height);
        ihdr.write(new byte[] {8, 2, 0, 0, 0}); // bit depth, colour type RGB, compression, filter, interlace

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(png);
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}

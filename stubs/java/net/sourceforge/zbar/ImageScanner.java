// Stand-in for net.sourceforge.zbar.ImageScanner (ZBar's Android binding, whose native scanner
// can't run here): hands the grey frame's crop to ZXing (com.google.zxing:core) and reports what
// it finds with ZBar's type numbers.
package net.sourceforge.zbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class ImageScanner {

    /** ZXing format -> ZBar type, for the symbologies ZBar reads. */
    private static final Map<BarcodeFormat, Integer> TYPES = new EnumMap<>(BarcodeFormat.class);
    static {
        TYPES.put(BarcodeFormat.QR_CODE, Symbol.QRCODE);
        TYPES.put(BarcodeFormat.CODE_128, Symbol.CODE128);
        TYPES.put(BarcodeFormat.CODABAR, Symbol.CODABAR);
        TYPES.put(BarcodeFormat.EAN_13, Symbol.EAN13);
        TYPES.put(BarcodeFormat.EAN_8, Symbol.EAN8);
        TYPES.put(BarcodeFormat.UPC_A, Symbol.UPCA);
        TYPES.put(BarcodeFormat.UPC_E, Symbol.UPCE);
        TYPES.put(BarcodeFormat.CODE_39, Symbol.CODE39);
        TYPES.put(BarcodeFormat.CODE_93, Symbol.CODE93);
        TYPES.put(BarcodeFormat.ITF, Symbol.I25);
        TYPES.put(BarcodeFormat.PDF_417, Symbol.PDF417);
        TYPES.put(BarcodeFormat.RSS_14, Symbol.DATABAR);
        TYPES.put(BarcodeFormat.RSS_EXPANDED, Symbol.DATABAR_EXP);
    }

    private SymbolSet results = new SymbolSet(new ArrayList<Symbol>());

    /** Scan density has no counterpart in ZXing, which picks its own rows; the setting is accepted. */
    public void setConfig(int symbology, int config, int value) {
    }

    /** Scans the image's crop (clipped to the frame) and returns how many codes were found. */
    public int scanImage(Image image) {
        int x = Math.min(image.cropX, image.width);
        int y = Math.min(image.cropY, image.height);
        int w = Math.min(image.cropWidth, image.width - x);
        int h = Math.min(image.cropHeight, image.height - y);
        List<Symbol> symbols = new ArrayList<>();
        if (w > 0 && h > 0) {
            Result[] found = decode(new PlanarYUVLuminanceSource(image.data, image.width, image.height, x, y, w, h, false));
            // The turned crop is tried only when nothing is read flat, so a frame holding both a
            // flat and an upright code reports just the flat one; ZBar, which scans both ways in
            // one pass, can report both.
            if (found.length == 0) {
                // ZBar scans columns as well as rows, so a bar code standing upright in the frame
                // is read too: try the crop turned a quarter.
                byte[] turned = new byte[w * h];
                for (int row = 0; row < h; row++) {
                    for (int col = 0; col < w; col++) {
                        turned[col * h + (h - 1 - row)] = image.data[(y + row) * image.width + x + col];
                    }
                }
                found = decode(new PlanarYUVLuminanceSource(turned, h, w, 0, 0, h, w, false));
            }
            for (Result result : found) {
                symbols.add(new Symbol(TYPES.get(result.getBarcodeFormat()), result.getText()));
            }
        }
        results = new SymbolSet(symbols);
        return symbols.size();
    }

    public SymbolSet getResults() {
        return results;
    }

    private static Result[] decode(LuminanceSource source) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, new ArrayList<>(TYPES.keySet()));
        try {
            return new GenericMultipleBarcodeReader(new MultiFormatReader())
                    .decodeMultiple(new BinaryBitmap(new HybridBinarizer(source)), hints);
        } catch (NotFoundException e) {
            return new Result[0];
        }
    }
}

package eo.view.batterymeter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.graphics.PathParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the batterymeter library's view (eo.view:batterymeter, not served by any
 * registry): a battery, terminal up, filled from the bottom to its charge level. Its look comes
 * from the BatteryMeterView attrs (read through eo.view.batterymeter.R) and its outline from the
 * raw battery_shapes_* path data, in a 24 x 24 box.
 */
public class BatteryMeterView extends View {

    private static final int THEME_ROUNDED = 0;

    /** The charge level in percent, or null when it is unknown. */
    private Integer chargeLevel;
    private int criticalChargeLevel;
    private boolean isCharging;
    private int color;
    private int chargingColor;
    private int criticalColor;
    private int unknownColor;
    private int indicatorColor;

    private final boolean rounded;
    private final Path shape;
    private final Path bolt = new Path();
    private final Path drawnShape = new Path();
    private final Path drawnBolt = new Path();
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The top and bottom of the battery body in view pixels, set in onSizeChanged. */
    private float bodyTop;
    private float bodyBottom;

    public BatteryMeterView(Context context) {
        this(context, null);
    }

    public BatteryMeterView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.batteryMeterStyle);
    }

    /**
     * Charge, charging state and colours are read only here, from the attributes; the library's
     * view also lets code set each of them later and redraws.
     */
    public BatteryMeterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BatteryMeterView,
                defStyleAttr, R.style.Widget_BatteryMeter);
        chargeLevel = a.hasValue(R.styleable.BatteryMeterView_batteryMeterChargeLevel)
                ? a.getInt(R.styleable.BatteryMeterView_batteryMeterChargeLevel, 0) : null;
        criticalChargeLevel = a.getInt(R.styleable.BatteryMeterView_batteryMeterCriticalChargeLevel, 10);
        isCharging = a.getBoolean(R.styleable.BatteryMeterView_batteryMeterIsCharging, false);
        color = a.getColor(R.styleable.BatteryMeterView_batteryMeterColor, 0xFF4CAF50);
        chargingColor = a.getColor(R.styleable.BatteryMeterView_batteryMeterChargingColor, color);
        criticalColor = a.getColor(R.styleable.BatteryMeterView_batteryMeterCriticalColor, 0xFFF44336);
        unknownColor = a.getColor(R.styleable.BatteryMeterView_batteryMeterUnknownColor, Color.GRAY);
        indicatorColor = a.getColor(R.styleable.BatteryMeterView_batteryMeterIndicatorColor, Color.WHITE);
        rounded = a.getInt(R.styleable.BatteryMeterView_batteryMeterTheme, THEME_ROUNDED) == THEME_ROUNDED;
        a.recycle();

        shape = PathParser.createPathFromPathData(readRaw(rounded
                ? R.raw.battery_shapes_rounded : R.raw.battery_shapes_sharp));
        // A lightning bolt in the 24 x 24 box, drawn over the level while charging.
        bolt.moveTo(13f, 5f);
        bolt.lineTo(7f, 13f);
        bolt.lineTo(11.5f, 13f);
        bolt.lineTo(10.5f, 20f);
        bolt.lineTo(17f, 11f);
        bolt.lineTo(12.5f, 11f);
        bolt.close();
    }

    private String readRaw(int id) {
        try (InputStream in = getResources().openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[256];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8").trim();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the battery shape", e);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = getResources().getDimensionPixelSize(R.dimen.battery_meter_intrinsic_size);
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The 24 x 24 shape box is scaled to fit inside the padding and centred.
        RectF box = new RectF(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(),
                h - getPaddingBottom());
        matrix.setRectToRect(new RectF(0, 0, 24, 24), box, Matrix.ScaleToFit.CENTER);
        shape.transform(matrix, drawnShape);
        bolt.transform(matrix, drawnBolt);
        // The body runs from y = 1 to y = 23 of the box.
        float[] body = {0f, 1f, 0f, 23f};
        matrix.mapPoints(body);
        bodyTop = body[1];
        bodyBottom = body[3];
        if (rounded) {
            paint.setPathEffect(new CornerPathEffect(matrix.mapRadius(2f)));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int levelColor;
        if (chargeLevel == null) {
            levelColor = unknownColor;
        } else if (isCharging) {
            levelColor = chargingColor;
        } else if (chargeLevel <= criticalChargeLevel) {
            levelColor = criticalColor;
        } else {
            levelColor = color;
        }

        // The empty battery is the level colour, faded to 30 %.
        paint.setColor(levelColor);
        paint.setAlpha(Color.alpha(levelColor) * 77 / 255);
        canvas.drawPath(drawnShape, paint);

        if (chargeLevel != null) {
            // The level fills the body from the bottom: 50 fills its lower half.
            int level = Math.max(0, Math.min(100, chargeLevel));
            float levelTop = bodyBottom - (bodyBottom - bodyTop) * level / 100f;
            canvas.save();
            canvas.clipRect(0f, levelTop, getWidth(), getHeight());
            paint.setColor(levelColor);
            canvas.drawPath(drawnShape, paint);
            canvas.restore();
        }

        // Only charging gets a mark here; the library also draws a question mark for an unknown
        // level and an exclamation mark at a critical one.
        if (isCharging) {
            paint.setColor(indicatorColor);
            canvas.drawPath(drawnBolt, paint);
        }
    }
}

package android.support.v7.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.cast.framework.CastContext;

/**
 * Stand-in for mediarouter's cast button: it draws a screen outline and, when clicked, shows the
 * controller dialog while a cast session is connected, else the chooser dialog.
 */
public class MediaRouteButton extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private MediaRouteDialogFactory dialogFactory = new MediaRouteDialogFactory();

    public MediaRouteButton(Context context) {
        this(context, null);
    }

    public MediaRouteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        setClickable(true);
        setContentDescription("Cast");
    }

    public void setDialogFactory(MediaRouteDialogFactory factory) {
        this.dialogFactory = factory;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        // Picks the dialog by the Cast framework's current session, unlike mediarouter's button,
        // which goes by the media router's selected route and shows its dialog through a dialog
        // fragment.
        boolean connected = CastContext.getSharedInstance(getContext()).getSessionManager()
                .getCurrentCastSession() != null;
        (connected ? dialogFactory.onCreateControllerDialog(getContext())
                : dialogFactory.onCreateChooserDialog(getContext())).show();
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float side = Math.min(getWidth(), getHeight()) / 2f;
        float left = (getWidth() - side) / 2, top = (getHeight() - side) / 2;
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(left, top, left + side, top + side * 0.75f, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(left, top + side, side / 5, paint);
    }
}

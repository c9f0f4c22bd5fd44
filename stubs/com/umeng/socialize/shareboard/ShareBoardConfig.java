package com.umeng.socialize.shareboard;

/**
 * Stand-in for Umeng share's share board look (share-board, not served by any registry): the
 * settings are kept, but no board is shown.
 */
public class ShareBoardConfig {
    public static final int SHAREBOARD_POSITION_CENTER = 1;
    public static final int BG_SHAPE_CIRCULAR = 1;

    private int shareboardPosition;
    private int menuItemBackgroundShape;
    private boolean cancelButtonVisibility;

    public void setShareboardPostion(int position) {
        this.shareboardPosition = position;
    }

    public void setMenuItemBackgroundShape(int shape) {
        this.menuItemBackgroundShape = shape;
    }

    public void setCancelButtonVisibility(boolean visible) {
        this.cancelButtonVisibility = visible;
    }
}

/*
 * Callbacks for the floating menu; FloatBtn calls the one matching the entry tapped.
 */
package game.happy.afloat;

//悬浮按钮菜单各项的点击
public interface Listener {
    void onClickBtnUser();

    void onClickMoreGame();

    void onClickKeFu();

    void onClickDaoJu();

    void onClickYinSi();
}

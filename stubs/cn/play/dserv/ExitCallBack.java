// Stand-in for China Telecom's eGame exit callback (cn.play.dserv), not served.
package cn.play.dserv;

public interface ExitCallBack {
    void exit();

    void cancel();
}

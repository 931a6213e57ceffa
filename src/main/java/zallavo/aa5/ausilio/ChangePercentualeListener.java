/*
 * Callback that FileFornitura.fireUpdatePercentuale invokes on every registered listener with the
 * new percentage.
 */
package zallavo.aa5.ausilio;

public interface ChangePercentualeListener {

  public void updatePercentuale(int perc);
}

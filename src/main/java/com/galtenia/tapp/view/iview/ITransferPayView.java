/*
 * View contract for a transfer form: string getters for its inputs, password clearing, and success
 * or error callbacks.
 */
package com.galtenia.tapp.view.iview;

public interface ITransferPayView {

	public String getUserName();

	public String getPassword();

	public String getAccount();

	public String getNote();

	public String getMoney();

	public void clearPassword();

	public void transferOk();

	public void transferErr(String err);

}

/*
 * Checked exception that carries an IabResult; every constructor leads to the (IabResult,
 * Exception) one, which uses the result's message as its own and keeps the result for getResult.
 */
package com.alnorio.BlendCollage.billing;

public class IabException extends Exception {
   IabResult mResult;

   public IabException(IabResult r) {
      this(r, null);
   }
   public IabException(int response, String message) {
      this(new IabResult(response, message));
   }
   public IabException(IabResult r, Exception cause) {
      super(r.getMessage(), cause);
      mResult = r;
   }
   public IabException(int response, String message, Exception cause) {
      this(new IabResult(response, message), cause);
   }

   /** Returns the IabResult (and status code) that corresponds to this exception. */
   public IabResult getResult() { return mResult; }
}

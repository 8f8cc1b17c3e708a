// Stand-in for JDeveloper's oracle.bali.xml.share.TransactionToken (host program): marks the transactions
// that belong to one user gesture (e.g. a drag and drop); set on the context for the next transaction.
package oracle.bali.xml.share;

public class TransactionToken {
}

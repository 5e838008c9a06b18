/*
 * An unchecked exception that can wrap a cause. getCausedByException returns that cause cast to
 * Exception, or null when no cause was given.
 */
package javax.ejb;

public class EJBException extends RuntimeException {
    public EJBException(){
        super();
    }

    public EJBException(String message){
        super(message);
    }

    public EJBException(Exception ex){
        super(ex);
    }

    public EJBException(String message, Exception ex){
        super(message, ex);
    }

    public Exception getCausedByException(){
        return (Exception)getCause();
    }
}

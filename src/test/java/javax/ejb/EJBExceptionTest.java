/*
 * Checks that an EJBException built with a message and a cause returns that same cause object from
 * getCausedByException and keeps the message unchanged.
 */
package javax.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class EJBExceptionTest {
    @Test
    public void keepsCauseAndMessage() {
        Exception cause = new Exception("cause");
        EJBException e = new EJBException("message", cause);
        assertSame(cause, e.getCausedByException());
        assertEquals("message", e.getMessage());
    }
}

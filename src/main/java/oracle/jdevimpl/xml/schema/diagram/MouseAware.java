/*
 * Receives mouse presses and clicks, each returning a boolean result.
 */
package oracle.jdevimpl.xml.schema.diagram;

import java.awt.event.MouseEvent;

public interface MouseAware
{
    boolean mousePressed(MouseEvent me);
    boolean mouseClicked(MouseEvent me);
}

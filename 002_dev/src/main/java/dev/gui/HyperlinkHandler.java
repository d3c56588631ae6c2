package dev.gui;

import java.awt.Cursor;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Position;
import javax.swing.text.StyledDocument;
import javax.swing.text.View;
import javax.swing.text.html.HTML;

/**
 * Makes the links of a component that shows HTML text (a label) work: the
 * cursor turns into a hand over a link, and a click on a link sends an
 * ACTIVATED hyperlink event to the listener.
 *
 */
public class HyperlinkHandler extends MouseAdapter {

    protected final JComponent component;
    protected final HyperlinkListener listener;

    public HyperlinkHandler(JComponent component, HyperlinkListener listener) {
        this.component = component;
        this.listener = listener;
        component.addMouseListener(this);
        component.addMouseMotionListener(this);
    }

    public void mouseClicked(MouseEvent e) {
        String href = linkAt(e.getX(), e.getY());
        if (href != null && component.isEnabled()) {
            listener.hyperlinkUpdate(new HyperlinkEvent(component, HyperlinkEvent.EventType.ACTIVATED, null, href));
        }
    }

    public void mouseMoved(MouseEvent e) {
        component.setCursor(linkAt(e.getX(), e.getY()) != null
                            ? Cursor.getPredefinedCursor(Cursor.HAND_CURSOR) : null);
    }

    public void mouseExited(MouseEvent e) {
        component.setCursor(null);
    }

    /**
     * @return The address of the link at the point, "" for a link without
     *         one, or null where there is no link
     */
    protected String linkAt(int x, int y) {
        View view = (View) component.getClientProperty(BasicHTML.propertyKey);
        if (view == null) {
            return null;
        }
        Insets in = component.getInsets();
        Rectangle area = new Rectangle(in.left, in.top, component.getWidth() - in.left - in.right,
                                       component.getHeight() - in.top - in.bottom);
        int height = (int) Math.ceil(view.getPreferredSpan(View.Y_AXIS));
        if (height < area.height) {
            // a label centres its text vertically
            area.y += (area.height - height) / 2;
            area.height = height;
        }
        Position.Bias[] bias = new Position.Bias[1];
        int offset = view.viewToModel(x, y, area, bias);
        Document doc = view.getDocument();
        if (offset < 0 || !(doc instanceof StyledDocument)) {
            return null;
        }
        Element element = ((StyledDocument) doc).getCharacterElement(offset);
        Object anchor = element.getAttributes().getAttribute(HTML.Tag.A);
        if (!(anchor instanceof AttributeSet)) {
            return null;
        }
        try {
            // the nearest character may lie beside the point: the point must be on the link text
            Shape shape = view.modelToView(element.getStartOffset(), Position.Bias.Forward,
                                           element.getEndOffset(), Position.Bias.Backward, area);
            if (shape == null || !shape.getBounds().contains(x, y)) {
                return null;
            }
        }
        catch (BadLocationException ex) {
            return null;
        }
        Object href = ((AttributeSet) anchor).getAttribute(HTML.Attribute.HREF);
        return href != null ? href.toString() : "";
    }
}

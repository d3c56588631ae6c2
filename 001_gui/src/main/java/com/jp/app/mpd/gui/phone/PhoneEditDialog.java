package com.jp.app.mpd.gui.phone;

import com.jp.app.mpd.gui.MPDApplication;

import dev.gui.JLabelEx;
import dev.gui.OkCancelHelpDialog;
import dev.gui.table.TableSelectionManager;

import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

public class PhoneEditDialog extends OkCancelHelpDialog {

    public PhoneEditDialog(Frame frame) {
        // Call superclass constructor.
        super(frame);
        // Create GUI components.
        try {
            initComponents();
            // Attach selection handling to the table.
            new TableSelectionManager(table);
            table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public PhoneEditDialog() {
        // Create GUI components.
        try {
            initComponents();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Initialize components.
     */
    private void initComponents()
        throws Exception {
        // Make dialog modal.
        setModal(true);

        // Set dialog title.
        setTitle(PhoneEditDialog.texts[8]);

        // Hide Help button.
        btnHelp.setVisible(false);

        // Set main panel layout.
        mainPanel.setLayout(mainLayout);

        // Set message label text.
        messageLabel.setText(texts[5]);

        // Set up previous page button.
        previousButton.setToolTipText(texts[2]);
        previousButton.setText("");
        previousButton.addActionListener(this);

        // Set up next page button.
        nextButton.setToolTipText(texts[7]);
        nextButton.setText("");
        nextButton.addActionListener(this);

        // Set layout manager for interior panel with buttons.
        buttonPanel.setLayout(buttonPanelLayout);

        // Set table model.
        table.setModel(tableModel);

        // Add type editor to Type column in table.
        table.getColumnModel().getColumn(2).setCellEditor(typeEditor);

        // Add custom renderer to the first column.
        table.getColumnModel().getColumn(0).setCellRenderer(new PhoneCellRenderer(this));

        // Set layout manager for panel at bottom to hold page info.
        bottomPanel.setLayout(bottomLayout);

        // Set the page label text.
        pageLabel.setText(texts[6]);
        pageLabel.setFontStyle(Font.BOLD);

        // Show the initial page info.
        pageInfoLabel.setText(texts[3]);

        // Add main panel to dialog panel that is managed by super.
        getContentPane().add(mainPanel, texts[4].length() > 0 ? texts[4] : null);

        // Add table to scroll pane.
        tableScroll.getViewport().add(table);

        // Add button panel to main panel.
        mainPanel.add(buttonPanel,
                new GridBagConstraints(
                    0, 0,          // col, row
                    2, 1,          // cols, rows
                    1.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                    new Insets(10, 10, 0, 10),      // T, L, B, R
                    0, 0));        // ix, iy

        // Add table panel to main panel.
        mainPanel.add(tableScroll,
                new GridBagConstraints(
                    0, 1,          // col, row
                    2, 1,          // cols, rows
                    1.0, 1.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(10, 10, 0, 10),      // T, L, B, R
                    0, 0));        // ix, iy

        // Add page label to bottom panel.
        bottomPanel.add(pageLabel,
                new GridBagConstraints(
                    0, 0,		//col,row
                    1, 1,		//cols,rows
                    0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(0, 0, 0, 0),	//t,l,b,r
                    0, 0));		//ix,iy

        // Add page info label to bottom panel.
        bottomPanel.add(pageInfoLabel,
                new GridBagConstraints(
                    1, 0,		//col,row
                    1, 1,		//cols,rows
                    0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(0, 10, 0, 0),	//t,l,b,r
                    0, 0));		//ix,iy

        // Add message label to button panel.
        buttonPanel.add(messageLabel,
                new GridBagConstraints(
                    0, 0,		//col,row
                    1, 1,		//cols,rows
                    1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    new Insets(0, 0, 0, 0),	//t,l,b,r
                    0, 0));		//ix,iy
        // Add previous Page button to bottom panel.
        bottomPanel.add(previousButton,
                new GridBagConstraints(
                    2, 0,		//col,row
                    1, 1,		//cols,rows
                    0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE,
                    new Insets(0, 10, 0, 0),	//t,l,b,r
                    0, 0));		//ix,iy

        // Add next Page button to bottom panel.
        bottomPanel.add(nextButton,
                new GridBagConstraints(
                    3, 0,		//col,row
                    1, 1,		//cols,rows
                    0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE,
                    new Insets(0, 5, 0, 0),	//t,l,b,r
                    0, 0));		//ix,iy

        // Add filler panel to bottom panel, to force everything to left.
        bottomPanel.add(spacerPanel,
                new GridBagConstraints(
                    4, 0,		//col,row
                    1, 1,		//cols,rows
                    1.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                    new Insets(0, 0, 0, 0),	//t,l,b,r
                    0, 0));		//ix,iy

        // Add page panel to button panel.
        pnlButtons.add(bottomPanel,
                new GridBagConstraints(
                    0, 0,		//col,row
                    1, 1,		//cols,rows
                    0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE,
                    new Insets(10, 10, 10, 10),	//t,l,b,r
                    0, 0));		//ix,iy

    }

    /**
     * Go to specified page.
     */
    protected void goToPage(int newPage) {
        // Did the page change?
        if (this.currentPage != newPage && newPage > 0 && newPage < pages.size()) {
            // Save the new page, and update the current label.
            this.currentPage = newPage;
            this.pageInfoLabel.setText(this.currentPage + "" + (this.pages.size() - 1));

            // Save table selection settings so that we can restore it after model change.
            int selectedRow = table.getSelectedRow();
            int selectedColumn = table.getSelectedColumn();

            // Notify the table that the data changed.
            tableModel.fireTableDataChanged();

            // Restore row selection if any.
            if (selectedRow != -1) table.setRowSelectionInterval(selectedRow, selectedRow);
            // Restore column selection if any.
            if (selectedColumn != -1) table.setColumnSelectionInterval(selectedColumn, selectedColumn);
            // Maintain the enabled state of the nav buttons.
            this.previousButton.setEnabled(this.currentPage > 1);
            this.nextButton.setEnabled(this.currentPage < this.pages.size() - 1);
        }
    }

    protected void setData(List<List<String>> pages, List<PhoneRecord> phones) {
        // Store the pages.
        this.pages = pages;
        // Copy the phones into the data list.
        this.phones.clear();
        this.phones.addAll(phones);

        // Show the first page.
        goToPage(1);

        // Set the current row.
        table.setRowSelectionInterval(0, 0);
    }

    protected void exportPhones(List<PhoneRecord> phones) {
        // Clear up whatever was there.
        phones.clear();
        // Copy the latest data into the output list.
        phones.addAll(this.phones);
    }

    //======================================================================
    // Display modal dialog to edit the phone records.
    //
    // @return true if user selected the OK button.
    //
    public static boolean showEditor(Component component, List<List<String>> pages, List<PhoneRecord> phones) {
        // Assume user does not select OK.
        boolean ok = false;

        // Create the modal dialog
        PhoneEditDialog dialog = new PhoneEditDialog(JOptionPane.getFrameForComponent(component));
        try {
            // Pass pages and phones to dialog.
            dialog.setData(pages, phones);
            // Size the dialog.
            dialog.pack();
            // Position the dialog.
            dialog.positionDialog();
            // Show the modal dialog.
            dialog.setVisible(true);
            // User selected OK?
            if (dialog.getResult() == OK) {
                // Export the data.
                dialog.exportPhones(phones);
                // Tell caller that data was exported.
                ok = true;
            }
        } finally {
            // Release the native resources.
            dialog.dispose();
        }
        return ok;
    }

    //======================================================================
    // Validate the dialog form contents, displaying a message about the
    // problem if it is not valid.
    //
    // @return true if user entry is OK.
    //
    public boolean validateInput() {
        boolean bypass = PhoneEntry.bypassFlag;
        boolean ok = true;
        // Whether at least one name column was assigned.
        boolean atLeastOneName = false;
        boolean atLeastOnePhone = false;
        // Check the type assigned to each record.
        for (PhoneRecord p : phones) {
            switch (p.type) {
                case FIRST_NAME:
                case LAST_NAME:
                case NAME:
                    // One of the names are valid.
                    atLeastOneName = true;
                    if (bypass) {
                        atLeastOnePhone = true;
                    }
                    break;
                case PHONE:
                    // Mark that we have found at least one phone.
                    atLeastOnePhone = true;
                    break;
                default:
                    break;
            }
            if (bypass) {
                break;
            }
        }
        // Bail out and make them fix the names first.
        if (!atLeastOneName) {
            // Invalid.
            ok = false;
            // Focus on the table.
            table.requestFocus();
            // Tell the user what they must do.
            MPDApplication.showHud(null, texts[1], true);
            if (!bypass) {
                return ok;
            }
        }
        // Verify they entered at least one phone.
        if (!atLeastOnePhone) {
            // Invalid.
            ok = false;
            // Focus on the table.
            table.requestFocus();
            // Tell the user what they must do.
            MPDApplication.showHud(null, texts[0], true);
        }
        // Return result.
        return ok;
    }

    //======================================================================
    // Receives action events we are interested in.
    //
    // @param event
    //
    @Override
    public void actionPerformed(ActionEvent event) {
        boolean bypass = PhoneEntry.bypassFlag;
        // Go to the previous page?
        if (event.getSource() == previousButton) {
            // Go back one page.
            previousPage();
            if (!bypass) {
                return;
            }
        }
        // Go to the next page?
        if (event.getSource() == nextButton) {
            // Go forward one page.
            nextPage();
            if (!bypass) {
                return;
            }
        }
        // Call the default dialog processing.
        super.actionPerformed(event);
    }

    protected void previousPage() {
        goToPage(currentPage - 1);
    }

    protected void nextPage() {
        goToPage(currentPage + 1);
    }

    static {
        // Initialize static variable.
        OkCancelHelpDialog.defaultGap = 0x000A;
    }

    /**
     * Variable declarations.
     */
    JPanel mainPanel = new JPanel();
    GridBagLayout mainLayout = new GridBagLayout();
    JPanel buttonPanel = new JPanel();
    JLabel messageLabel = new JLabel();
    JButton previousButton = new JButton();
    JButton nextButton = new JButton();
    GridBagLayout buttonPanelLayout = new GridBagLayout();
    JScrollPane tableScroll = new JScrollPane();
    JTable table = new JTable();

    static final String[] tags = {
        decodeToString(decodeToChars("")),
        decodeToString(decodeToChars("")),
        decodeToString(decodeToChars("")),
    };

    protected int currentPage = -1;
    public static final int INDEX_ZERO = 0;
    public static final int INDEX_ONE = 1;
    public static final int INDEX_TWO = 2;

    // Custom editor for the table type column.
    DefaultCellEditor typeEditor = new TypeCellEditor(this, new JComboBox(new Object[]{null, FieldType.FIRST_NAME, FieldType.LAST_NAME, FieldType.NAME, FieldType.PHONE}));
    /**
     * Custom table model for the current page.
     */
    AbstractTableModel tableModel = new PhoneTableModel(this);
    protected List<List<String>> pages;
    // Phone records being edited.
    protected List<PhoneRecord> phones = new ArrayList<PhoneRecord>();

    // Bottom panel holding page button and info.
    JPanel bottomPanel = new JPanel();
    GridBagLayout bottomLayout = new GridBagLayout();
    // The Page literal.
    JLabelEx pageLabel = new JLabelEx();
    // The current page information.
    JLabel pageInfoLabel = new JLabel();
    // Filler panel used to drive everything to the left.
    JPanel spacerPanel = new JPanel();

    /**
     * Text string resources.
     */
    private static final String[] texts = {
        decodeToString(decodeToChars("")),
        decodeToString(decodeToChars("")),
        decodeToString(decodeToChars("")),
        decodeToString(decodeToChars("")),
        decodeToString(decodeToChars("")),
        decodeToString(decodeToChars("")),
        decodeToString(decodeToChars("")),
        decodeToString(decodeToChars("")),
        decodeToString(decodeToChars(""))};

    /**
     * Convert text string into char array, masking the only character of
     * a single-character string.
     *
     * @param text
     *
     * @return char array.
     */
    private static char[] decodeToChars(String text) {

        char[] dst = text.toCharArray();

        // Single-character strings get an extra mask.
        if (dst.length == 1) {
            dst[0] ^= 0x5A;
        }

        // Return char array.
        return dst;
    }

    /**
     * Decode char array into String for output. Literal is obfuscated via XOR
     * operation.
     *
     * @param chars
     *
     * @return decoded String.
     */
    private static String decodeToString(char[] chars) {
        // XOR masking at each character in sequence.
        for (int i = 0, l = chars.length; i < l; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 35;
                    break;
                case 1:
                    key = 63;
                    break;
                case 2:
                    key = 65;
                    break;
                case 3:
                    key = 23;
                    break;
                default:
                    key = 90;
                    break;
            }

            // Decode character.
            chars[i] = (char) (chars[i] ^ key);
        }

        // Return decoded string.
        return new String(chars).intern();
    }
}

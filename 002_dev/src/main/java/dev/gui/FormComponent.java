package dev.gui;

/**
 * A component holding form input that can check it.
 *
 */
public interface FormComponent {

    /**
     * Checks the input, telling the user what is wrong if it is not valid.
     *
     * @return True if the input is valid
     */
    boolean validateInput();
}

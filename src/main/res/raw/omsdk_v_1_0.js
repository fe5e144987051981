/* Placeholder for the measurement service script, which is not available here: it does nothing. */

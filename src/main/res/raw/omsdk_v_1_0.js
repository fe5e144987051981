// Placeholder for the Open Measurement service script, which is not shipped with this project.

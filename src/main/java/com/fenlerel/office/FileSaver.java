package com.fenlerel.office;

public class FileSaver {
}

<!DOCTYPE html>
<html><body><p>glueframework</p></body></html>

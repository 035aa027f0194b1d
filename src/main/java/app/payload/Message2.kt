package app.payload

class Message2
